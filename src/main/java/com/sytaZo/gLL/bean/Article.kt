/*
 * An empty class Article, declared with no fields or methods.
 */
package com.sytaZo.gLL.bean

class Article
