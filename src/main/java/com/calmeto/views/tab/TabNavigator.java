package com.calmeto.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Fills a tab host from a TabNavigatorContent: tab i has tag getTabTags()[i], indicator
 * getTabView(i) and shows getFragmentClasses()[i] with getArgs(i) in the container.
 */
public class TabNavigator {

    public void setup(Context context, InterceptedFragmentTabHost tabHost, TabNavigatorContent content,
                      FragmentManager fragmentManager, int containerId) {
        // FragmentTabHost needs setup before tabs are added or cleared, so it runs even when
        // content is null.
        tabHost.setup(context, fragmentManager, containerId);
        if (content == null) {
            return;
        }
        // the host may have been set up before
        tabHost.clearAllTabs();
        String[] tags = content.getTabTags();
        Class[] classes = content.getFragmentClasses();
        // Entries beyond the shorter array are ignored; 3 tags and 2 classes give 2 tabs.
        int count = Math.min(tags.length, classes.length);
        for (int i = 0; i < count; i++) {
            tabHost.addTab(tabHost.newTabSpec(tags[i]).setIndicator(content.getTabView(i)),
                    classes[i], content.getArgs(i));
        }
        if (count > 0) {
            // Selects the first tab explicitly after the tabs are rebuilt; with no tabs, nothing
            // is selected.
            tabHost.setCurrentTab(0);
        }
    }

    public interface TabNavigatorContent {
        View getTabView(int position);

        Bundle getArgs(int position);

        Class[] getFragmentClasses();

        String[] getTabTags();
    }
}
