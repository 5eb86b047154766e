/*
 * Serializable holder for one theme series, written by ThemeSeriesDbSaver; themeIds is a
 * pipe-separated list of member theme ids.
 */
package com.nd.hilauncherdev.theme.series;

import java.io.Serializable;

/**
 * 主题系列信息
 */
public class ThemeSeriesInfo implements Serializable {

    private static final long serialVersionUID = -5302360823631122253L;

    public String seriesId; // 唯一ID
    public String seriesName; // 系列名称
    public String seriesMark; // 系列英文
    public String seriesDesc; // 系列描述
    public String themeIds;

}
