/*
 * Groups task-related enums; only TaskProgress is defined, each constant bound to a fixed display
 * label.
 */
package com.example.antschool.constant;

/**
 * 任务相关类型
 */
public class TaskType {

    /**
     * 任务进度（步骤），progressName 为按钮和步骤条上显示的文字
     */
    public enum TaskProgress {
        START("开始任务"),
        DOWNLOAD("下载"),
        OPEN("打开"),
        REOPEN("再次打开"),
        UPLOAD("上传截图"),
        REUPLOAD("重新上传"),
        IN_AUDITING("审核中"),
        Progress("进行中"),
        Bonus("已奖励"),
        FINISHI("完成"),
        /**
         * UNKNOWN supplies a label for states that match no other constant; no conversion from
         * server values is done in this enum.
         */
        UNKNOWN("未知");

        private final String progressName;

        TaskProgress(String progressName) {
            this.progressName = progressName;
        }

        public String getProgressName() {
            return progressName;
        }
    }
}
