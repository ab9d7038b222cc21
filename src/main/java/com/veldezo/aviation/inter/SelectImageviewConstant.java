/*
 * Groups the integer request and result codes and the image-selection limit shared by screens that
 * use this interface.
 */
package com.veldezo.aviation.inter;

public interface SelectImageviewConstant {
    //查看大图的请求码
    static final int REQUEST_CODE_MAIN = 10;
    //查看大图页面的返回码
    static final int RESULT_CODE_VIEW_IMG = 11;
    //最多选择图片的个数
    static final int MAX_SELECT_PIC_NUM = 9;
}
