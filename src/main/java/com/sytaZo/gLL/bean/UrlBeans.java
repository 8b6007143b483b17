/*
 * Serializable holder for two public string lists, api and advance.
 */
package com.sytaZo.gLL.bean;

import java.io.Serializable;
import java.util.List;

public class UrlBeans implements Serializable {
    public List<String> api;
    public List<String> advance;
}
