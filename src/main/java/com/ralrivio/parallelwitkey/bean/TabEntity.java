package com.ralrivio.parallelwitkey.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the state tab bar; state is the value the screen sends for the tab.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private int state;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon, int state) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.state = state;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
