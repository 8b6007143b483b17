/*
 * Wraps a response with a message, numeric code and typed data.
 */
package com.sytaZo.gLL.base

data class BaseBean<T>(val msg: String, val code: Int, val data: T)
