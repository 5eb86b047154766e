package com.nd.hilauncherdev.myphone.mytheme.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The filters the list screen has loaded, handed to the preview screen ("listResult"). */
final class FilterDataHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    List items = new ArrayList();
}
