/*
 * Sends task-related requests to the server and works out task state from the status codes the
 * server returns. Each request method builds a request object from the Context and creates a new
 * CommonDao with the BusinessInterface held by the module. It then calls getDataByPost with the
 * lowercased simple name of the request class, the request's parameters and the response class the
 * caller chose. The static helpers turn a TaskDetailEntity's mission type and status integers into
 * TaskProgress values, either in two different display schemes or as a fixed list of steps.
 * transFormTaskDetailEntity builds such an entity from a progress response, so a progress reply
 * can go through the same mappers. openSpecificApp launches the task's target app by package and
 * activity name.
 */
package com.example.antschool.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.example.antschool.bean.local.RequestOptions;
import com.example.antschool.bean.request.CancelTaskRequest;
import com.example.antschool.bean.request.FinishTaskByUploadRequest;
import com.example.antschool.bean.request.FinishedTaskByOpenRequest;
import com.example.antschool.bean.request.GetTaskProgressRequest;
import com.example.antschool.bean.request.RecordListRequest;
import com.example.antschool.bean.request.StartTaskRequest;
import com.example.antschool.bean.request.TaskDetailRequest;
import com.example.antschool.bean.request.TaskListRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.TaskDetailEntity;
import com.example.antschool.bean.response.entity.GetTaskProgressResponseEntity;
import com.example.antschool.constant.TaskType.TaskProgress;
import com.example.antschool.dao.CommonDao;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.module.BaseModule;
import com.example.xingandroid.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskModule extends BaseModule {

	/**
	 * The BusinessInterface goes to BaseModule; the mBusinessInterface field that every request
	 * method passes to CommonDao is not declared in this class.
	 */
	public TaskModule(BusinessInterface mBusinessInterface) {
		super(mBusinessInterface);
	}

	/**
	 * 获取任务列表
	 * 
	 * @param context
	 * @param page
	 * @param size
	 * @param clazz
	 */
	public void getTaskList(Context context, int page, int size,
			Class<? extends BaseResponse> clazz) {
		TaskListRequest taskListRequest = new TaskListRequest(context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// The first argument is the request class name lowercased, here "tasklistrequest";
		// renaming a request class changes this value. Each call creates a new dao, and the method
		// itself returns nothing.
		commomDao.getDataByPost(context, TaskListRequest.class.getSimpleName()
				.toLowerCase(), taskListRequest.getParameters(page, size), clazz);

	}

	/**
	 * 获取我的记录列表
	 * 
	 * @param context
	 * @param page
	 * @param size
	 * @param clazz
	 */
	public void getRecordList(Context context, int page, int size,
			Class<? extends BaseResponse> clazz) {
		RecordListRequest recordListRequest = new RecordListRequest(context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// page and size go to the request unchanged; no range check is done here.
		commomDao.getDataByPost(context, RecordListRequest.class
				.getSimpleName().toLowerCase(), recordListRequest
				.getParameters(page, size), clazz);

	}

	/**
	 * 获取任务详情
	 * 
	 * @param context
	 * @param mission_id
	 * @param clazz
	 */
	public void getTaskDetail(Context context, String mission_id,
			Class<? extends BaseResponse> clazz) {
		TaskDetailRequest taskDetailRequest = new TaskDetailRequest(context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// Same pattern as the list calls, keyed by mission_id instead of paging values.
		commomDao.getDataByPost(context, TaskDetailRequest.class
				.getSimpleName().toLowerCase(), taskDetailRequest
				.getParameters(mission_id), clazz);
	}

	// 任务详情页获取任务进度
	public static TaskProgress getNewTaskProgressInTaskDetailPage(
			TaskDetailEntity taskDetailEntity) {
		// The value is set in three separate if chains, and a later chain can overwrite an earlier
		// one. The null checks at the end of the second and third chains make any unmatched
		// mission type end as Progress, so the method never returns null. A null mission type
		// throws NullPointerException at the first equals call.
		TaskProgress taskProgress = null;

		// For type "10", com_status 0 gives START and 1 gives Progress. Any other combination,
		// such as com 2 with bonus 0, falls to Progress.
		if (taskDetailEntity.getMission_type().equals("10")) {
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1) { // 已经点了开始，去任务页打开
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 1) {
				// For type "10", bonus_status 1 means waiting for audit and 2 means rewarded. In
				// types "20" and "50" below, bonus 1 already means rewarded.
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 2) { // 已奖励成功
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}

		} else if (taskDetailEntity.getMission_type().equals("11")) {
			// Type "11" never yields IN_AUDITING. With com_status 1, open_status 0 and 1 both give
			// Progress, as does any other open value through the last branch.
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) { // 已经点了开始，去任务页打开
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) { // 已经点了开始，已经打开，再次打开
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getOpen_status() == 2
					&& taskDetailEntity.getBonus_status() == 2) { // 已奖励成功
				// All three of com, open and bonus must equal 2; for example com 2, open 2, bonus
				// 1 falls to Progress.
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}
		}

		// This chain starts with a plain if, not else if, so it also runs after the "10"/"11"
		// chain. For those types it leaves the value alone, because taskProgress is already
		// non-null when the final null check is reached.
		if (taskDetailEntity.getMission_type().equals("21")) {
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) { // 已经点了开始，去任务页打开
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) { // 已经点了开始，已经打开，可以上传
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 1
					&& taskDetailEntity.getOpen_status() == 1
					&& taskDetailEntity.getUpload_status() == 2) {
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& (taskDetailEntity.getBonus_status() == 2 || taskDetailEntity
							.getBonus_status() == 2)
					&& taskDetailEntity.getOpen_status() == 1) { // 已奖励成功
				// For type "21" the reward case needs com 2, bonus 2 and open 1, with upload not
				// checked. For example, com 2, bonus 1, open 1, upload 1 matches neither this nor
				// the audit case and ends as Progress.
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}
		} else if (taskDetailEntity.getMission_type().equals("22")) {
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) { // 已经点了开始，去任务页打开
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) { // 已经点了开始，已经打开，可以上传
				taskProgress = TaskProgress.Progress;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 1
					&& taskDetailEntity.getOpen_status() == 2
					&& taskDetailEntity.getUpload_status() == 2) { // 上传截图成功
				// Type "22" needs open_status 2 here, while type "21" needs open_status 1 for the
				// same outcome.
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 2
					&& taskDetailEntity.getOpen_status() == 2
					&& taskDetailEntity.getUpload_status() == 2) { // 已奖励成功
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}
		} else if (taskDetailEntity.getMission_type().equals("20")) {
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getUpload_status() == 2
					&& taskDetailEntity.getBonus_status() == 0
					&& taskDetailEntity.getOpen_status() == 0) {
				// Types "20" and "50" require open_status 0 in both finished states, since these
				// types never open an app. Audit is com 2, upload 2, bonus 0; reward is the same
				// with bonus 1.
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getUpload_status() == 2
					&& taskDetailEntity.getBonus_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}
		} else if (taskProgress == null) {
			// Reached for "50" and any unlisted type, so they are Progress before the "50" chain
			// below runs.
			taskProgress = TaskProgress.Progress;
		}

		// Type "50" gets the same rules as "20". Because this is a new if, it overwrites the
		// Progress set just above for "50".
		if (taskDetailEntity.getMission_type().equals("50")) {
			if (taskDetailEntity.getCom_status() == 0) { // 还没点开始
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getUpload_status() == 2
					&& taskDetailEntity.getBonus_status() == 0
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getUpload_status() == 2
					&& taskDetailEntity.getBonus_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.Bonus;
			} else { // 异常
				taskProgress = TaskProgress.Progress;
			}
		} else if (taskProgress == null) {
			// Keeps the result non-null for a type matched by none of the chains. Types matched
			// earlier are already non-null and are left alone.
			taskProgress = TaskProgress.Progress;
		}

		return taskProgress;

	}

	// 任务详情页获取任务进度
	public static TaskProgress getTaskProgressInTaskDetailPage(
			TaskDetailEntity taskDetailEntity) {
		// Gives a finer state than getNewTaskProgressInTaskDetailPage, using OPEN, REOPEN, UPLOAD,
		// REUPLOAD, FINISHI and UNKNOWN. Type "50" is not handled here and always returns UNKNOWN.
		TaskProgress taskProgress = null;

		// For type "10", com_status 2 with bonus 1 or 2 is FINISHI; com 2 with bonus 0 is UNKNOWN.
		if (taskDetailEntity.getMission_type().equals("10")) {
			if (taskDetailEntity.getCom_status() == 0) {
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1) {
				taskProgress = TaskProgress.OPEN;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 1) {
				taskProgress = TaskProgress.FINISHI;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 2) {
				taskProgress = TaskProgress.FINISHI;
			} else {
				taskProgress = TaskProgress.UNKNOWN;
			}

		} else if (taskDetailEntity.getMission_type().equals("11")) {
			if (taskDetailEntity.getCom_status() == 0) {
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.OPEN;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) {
				// open_status 1 while com_status is still 1 means the app was already opened once,
				// so the next step is REOPEN.
				taskProgress = TaskProgress.REOPEN;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getOpen_status() == 2) {
				taskProgress = TaskProgress.FINISHI;
			} else {
				taskProgress = TaskProgress.UNKNOWN;
			}
		}

		// As in the other mapper, this chain also runs for "10" and "11" and leaves their value
		// unchanged, since taskProgress is already non-null when the final check is reached.
		if (taskDetailEntity.getMission_type().equals("21")) {
			if (taskDetailEntity.getCom_status() == 0) {
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.OPEN;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) {
				taskProgress = TaskProgress.UPLOAD;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 0
					&& taskDetailEntity.getOpen_status() == 1) {
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& (taskDetailEntity.getBonus_status() == 1 || taskDetailEntity
							.getBonus_status() == 2)
					&& taskDetailEntity.getOpen_status() == 1) {
				// Bonus 1 and 2 both count as finished, and bonus 0 is audit. For example, com 2,
				// bonus 0, open 1 gives IN_AUDITING.
				taskProgress = TaskProgress.FINISHI;
			} else {
				taskProgress = TaskProgress.UNKNOWN;
			}
		} else if (taskDetailEntity.getMission_type().equals("22")) {
			if (taskDetailEntity.getCom_status() == 0) {
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 0) {
				taskProgress = TaskProgress.OPEN;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 1) {
				taskProgress = TaskProgress.REOPEN;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getOpen_status() == 2) {
				taskProgress = TaskProgress.UPLOAD;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getOpen_status() == 2) {
				taskProgress = TaskProgress.FINISHI;
			} else if (taskDetailEntity.getUpload_status() == 3) {
				// REUPLOAD is tested only after every com/open branch fails. So com 2, open 2,
				// upload 3 still gives FINISHI, while com 1, open 0, upload 3 gives OPEN.
				taskProgress = TaskProgress.REUPLOAD;
			} else {
				taskProgress = TaskProgress.UNKNOWN;
			}
		} else if (taskDetailEntity.getMission_type().equals("20")) {
			// START needs both com_status 0 and upload_status 0. For example, com 0 with upload 1
			// matches no branch and returns UNKNOWN.
			if (taskDetailEntity.getCom_status() == 0
					&& taskDetailEntity.getUpload_status() == 0) {
				taskProgress = TaskProgress.START;
			} else if (taskDetailEntity.getCom_status() == 1
					&& taskDetailEntity.getUpload_status() == 1) {
				taskProgress = TaskProgress.UPLOAD;
			} else if (taskDetailEntity.getCom_status() == 2
					&& taskDetailEntity.getBonus_status() == 0
					&& taskDetailEntity.getUpload_status() == 2) {
				taskProgress = TaskProgress.IN_AUDITING;
			} else if (taskDetailEntity.getCom_status() == 2
					&& (taskDetailEntity.getBonus_status() == 1 || taskDetailEntity
							.getBonus_status() == 2)
					&& taskDetailEntity.getUpload_status() == 2) {
				taskProgress = TaskProgress.FINISHI;
			} else {
				taskProgress = TaskProgress.UNKNOWN;
			}
		} else if (taskProgress == null) {
			// Covers "50" and any unlisted type. Unlike the other mapper, the fallback here is
			// UNKNOWN.
			taskProgress = TaskProgress.UNKNOWN;
		}

		return taskProgress;

	}

	public static List<TaskProgress> getTaskStepList(String misionType) {
		// A new list is built on each call. Type "50" and any unlisted type return it empty, not
		// null.
		List<TaskProgress> taskStepList = new ArrayList<TaskProgress>();

		if (misionType.equals("10")) {
			taskStepList.add(TaskProgress.DOWNLOAD);
			taskStepList.add(TaskProgress.OPEN);
			taskStepList.add(TaskProgress.FINISHI);
		} else if (misionType.equals("11")) {
			taskStepList.add(TaskProgress.DOWNLOAD);
			taskStepList.add(TaskProgress.OPEN);
			taskStepList.add(TaskProgress.REOPEN);
			taskStepList.add(TaskProgress.FINISHI);
		} else if (misionType.equals("21")) {
			taskStepList.add(TaskProgress.DOWNLOAD);
			taskStepList.add(TaskProgress.OPEN);
			taskStepList.add(TaskProgress.UPLOAD);
			taskStepList.add(TaskProgress.IN_AUDITING);
			taskStepList.add(TaskProgress.FINISHI);
		} else if (misionType.equals("22")) {
			taskStepList.add(TaskProgress.DOWNLOAD);
			taskStepList.add(TaskProgress.OPEN);
			taskStepList.add(TaskProgress.REOPEN);
			taskStepList.add(TaskProgress.UPLOAD);
			taskStepList.add(TaskProgress.FINISHI);
		} else if (misionType.equals("20")) {
			// Type "20" has no download or open step and starts at UPLOAD. START, REUPLOAD and
			// UNKNOWN from the detail mapper appear in none of these lists, and DOWNLOAD is never
			// returned by either mapper.
			taskStepList.add(TaskProgress.UPLOAD);
			taskStepList.add(TaskProgress.IN_AUDITING);
			taskStepList.add(TaskProgress.FINISHI);
		}
		return taskStepList;
	}

	/**
	 * 开始任务
	 * 
	 * @param context
	 * @param mission_id
	 * @param tag
	 * @param clazz
	 */
	public void startTask(Context context, String mission_id, String tag,
			Class<? extends BaseResponse> clazz) {
		StartTaskRequest startTaskRequest = new StartTaskRequest(context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);

		// The caller's tag is carried in RequestOptions; this is the only request in this class
		// that passes options to getDataByPost.
		RequestOptions options = new RequestOptions();
		options.setTag(tag);

		commomDao.getDataByPost(context, StartTaskRequest.class
				.getSimpleName().toLowerCase(), startTaskRequest
				.getParameters(mission_id), options, clazz);
	}

	// 获取任务进度
	public void getTaskProgess(Context context, String operId,
			Class<? extends BaseResponse> clazz) {
		GetTaskProgressRequest getTaskProgressRequest = new GetTaskProgressRequest(
				context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// operId is the only request value; the reply is expected to fit
		// transFormTaskDetailEntity's input.
		commomDao.getDataByPost(context,
				GetTaskProgressRequest.class.getSimpleName().toLowerCase(),
				getTaskProgressRequest.getParameters(operId), clazz);

	}

	// 转换任务详情类
	public static TaskDetailEntity transFormTaskDetailEntity(
			GetTaskProgressResponseEntity taskProgressEntity) {
		TaskDetailEntity taskDetailEntity = new TaskDetailEntity();
		taskDetailEntity.setMission_type(taskProgressEntity.getMission_type());
		// The four statuses arrive as strings and are parsed here, so a null or non-numeric value
		// throws NumberFormatException. Only the mission type and the four statuses are copied;
		// the package and activity names that openSpecificApp reads are not set.
		taskDetailEntity.setCom_status(Integer.parseInt(taskProgressEntity
				.getCom_status()));
		taskDetailEntity.setOpen_status(Integer.parseInt(taskProgressEntity
				.getOpen_status()));
		taskDetailEntity.setUpload_status(Integer.parseInt(taskProgressEntity
				.getUpload_status()));
		taskDetailEntity.setBonus_status(Integer.parseInt(taskProgressEntity
				.getBonus_status()));
		return taskDetailEntity;
	}

	// 打开任务对应的应用
	public boolean openSpecificApp(Context context,
			TaskDetailEntity taskDetailEntity) {
		boolean isOpendSucess = false;
		try {
			// Builds an explicit MAIN intent aimed at the target app's named activity, not a
			// launcher lookup.
			Intent intent = new Intent("android.intent.action.MAIN");
			// Needed when the Context is not an Activity, since Android requires a new task to
			// start an activity from such a context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName cn = new ComponentName(
					taskDetailEntity.getProduct_package_name(),
					taskDetailEntity.getProduct_main_act());
			intent.setComponent(cn);
			// Any exception, such as ActivityNotFoundException when the package or activity is
			// absent, skips the success flag below.
			context.startActivity(intent);
			isOpendSucess = true;
		} catch (Exception e) {
			// The exception message is shown to the user and not rethrown, so the caller learns of
			// failure only from the false result.
			ToastUtil.showToast(context, "没能启动此app" + e.getMessage());
		}

		// true means only that startActivity returned without throwing.
		return isOpendSucess;
	}

	// 点击打开后通知服务器
	public void finishedTaskByOpen(Context context, String missionId,
			Class<? extends BaseResponse> clazz) {
		FinishedTaskByOpenRequest openedAppRequest = new FinishedTaskByOpenRequest(
				context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// Reports the opened app to the server using only the mission id.
		commomDao.getDataByPost(context, FinishedTaskByOpenRequest.class
				.getSimpleName().toLowerCase(), openedAppRequest
				.getParameters(missionId), clazz);
	}

	public void finishedTaskByUpload(Context context, String mission_id,
			String oper_id, String img1, String img2, String img3, String img4,
			String uploadTitle1, String uploadContent1, String uploadTitle2,
			String uploadContent2, Class<? extends BaseResponse> clazz) {
		FinishTaskByUploadRequest request = new FinishTaskByUploadRequest(
				context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// The ten string values go to getParameters in this fixed order, so swapping arguments
		// sends them under the wrong names; the response class is passed separately.
		commomDao.getDataByPost(context, FinishTaskByUploadRequest.class
				.getSimpleName().toLowerCase(), request.getParameters(
				mission_id, oper_id, img1, img2, img3, img4, uploadTitle1,
				uploadContent1, uploadTitle2, uploadContent2), clazz);
	}

	/**
	 * 取消任务
	 * 
	 * @param context
	 * @param mission_id
	 * @param clazz
	 */
	public void cancelTask(Context context, String mission_id,
			Class<? extends BaseResponse> clazz) {
		CancelTaskRequest cancelTaskRequest = new CancelTaskRequest(context);
		CommonDao commomDao = new CommonDao(mBusinessInterface);
		// Same single-id pattern as getTaskDetail; any effect on local state depends on how the
		// caller handles the reply.
		commomDao.getDataByPost(context, CancelTaskRequest.class
				.getSimpleName().toLowerCase(), cancelTaskRequest
				.getParameters(mission_id), clazz);
	}

}
