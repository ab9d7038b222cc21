/*
 * Declares an empty model class that has no fields or methods.
 */
package com.veldezo.aviation.model;

public class MainTabModel{}
