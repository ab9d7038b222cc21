package com.veldezo.aviation.model;

/**
 * Description:广场添加图片
 */
public class AddImageModel {
}
