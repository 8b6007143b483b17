/*
 * An empty class Navi, declared with no fields or methods.
 */
package com.sytaZo.gLL.bean

class Navi
