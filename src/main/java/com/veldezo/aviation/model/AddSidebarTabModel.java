package com.veldezo.aviation.model;

/**
 * Description:广场加入模块
 */
public class AddSidebarTabModel {
}
