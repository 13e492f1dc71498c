/*
 * Maps tag ids and mission status keys to display text, falling back to a default for out-of-range
 * input.
 */
package com.example.antschool.constant;

/**
 * 任务标签与任务状态的显示文字
 */
public class TagsConstans {

    /** 标签 id 从 1 开始，依次对应 */
    private static final String[] TAGS = {"下载", "注册", "体验", "分享", "调研", "推广", "兼职", "校园"};

    /** 任务状态：0 未开始，1 进行中，2 已完成，3 审核中 */
    private static final String[] MISSION_STATUS = {"未开始", "进行中", "已完成", "审核中"};

    /**
     * Example: 1 gives 下载, 8 gives 校园, and 0 or 9 gives 其他.
     */
    public static String getTagById(int id) {
        return id >= 1 && id <= TAGS.length ? TAGS[id - 1] : "其他";
    }

    /**
     * Example: 3 gives 审核中, while -1 or 4 gives 未知.
     */
    public static String getMissionStatusByKey(int key) {
        return key >= 0 && key < MISSION_STATUS.length ? MISSION_STATUS[key] : "未知";
    }
}
