/*
 * View callback that receives a list of string-keyed maps to show.
 */
package com.galromex.app.demand.presentation.home;

import com.galromex.app.core.base.BaseView;

import java.util.List;
import java.util.Map;

public interface BrandView extends BaseView {
    void loadList(List<Map<String, String>> mapList);
}
