/*
 * Abstract root for models; each subclass must supply its own Parcelable implementation.
 */
package com.veldezo.aviation.model

import android.os.Parcelable

abstract class BaseModel : Parcelable
