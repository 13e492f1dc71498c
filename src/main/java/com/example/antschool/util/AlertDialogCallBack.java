package com.example.antschool.util;

/**
 * 列表对话框选中一项后的回调
 */
public interface AlertDialogCallBack {

    /**
     * @param result 选中项（adapter.getItem 的返回值）
     * @param id     打开对话框时传入的标识
     */
    public void returnResult(Object result, int id);
}
