/*
 * Builds a fixed list of three tab menus, each with an id, a title and an icon, and looks one up
 * by id. Every call creates new Menu objects, so getMenuById returns a fresh instance and not one
 * shared with an earlier list.
 */
package com.calvedor.app.menu;

import android.content.Context;

import com.spton.news.R;

import java.util.ArrayList;

public class MenuUtil {
    /**
     * Only ids 1, 2 and 4 go into the list below, so MENU_DUTY_CENTER_ID has no entry and
     * getMenuById returns null for it.
     */
    public static final String MENU_APPLY_HUIZHEN_ID = "1";
    public static final String MENU_INVITED_RECORD_ID = "2";
    public static final String MENU_DUTY_CENTER_ID = "3";
    public static final String MENU_PERSON_ID = "4";

    public static ArrayList<Menu> getFootMenus(Context mContext) {
        ArrayList<Menu> localMenuList = new ArrayList<>();

        Menu applyHuizhenFragmentMenu = new Menu();
        applyHuizhenFragmentMenu.setId(MENU_APPLY_HUIZHEN_ID);
        applyHuizhenFragmentMenu.setTitle("首页");
        applyHuizhenFragmentMenu.setIcon(R.drawable.tab_one);

        Menu invitedRecordFragmentMenu = new Menu();
        invitedRecordFragmentMenu.setId(MENU_INVITED_RECORD_ID);
        invitedRecordFragmentMenu.setTitle("动态");
        invitedRecordFragmentMenu.setIcon(R.drawable.tab_two);

        Menu personFragmentMenu = new Menu();
        personFragmentMenu.setId(MENU_PERSON_ID);
        personFragmentMenu.setTitle("我的");
        personFragmentMenu.setIcon(R.drawable.tab_tree);

        // Insertion order sets list order: index 0 holds id 1, index 1 holds id 2 and index 2
        // holds id 4.
        localMenuList.add(applyHuizhenFragmentMenu);
        localMenuList.add(invitedRecordFragmentMenu);
        localMenuList.add(personFragmentMenu);

        return localMenuList;
    }

    public static Menu getMenuById(Context mContext, String id) {
        ArrayList<Menu> localMenuList = getFootMenus(mContext);
        for (Menu menu : localMenuList) {
            // Calls equals on id, so id must be non-null or this throws instead of returning null.
            if (id.equals(menu.getId())) {
                return menu;
            }
        }
        return null;
    }

}
