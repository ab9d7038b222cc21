/*
 * Static screen for the tree-planting rules: it inflates activity_planting_rules, sets its title
 * and has no other behaviour.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

/**
 * 低碳植树规则
 */

public class PlantingRulesActivity extends BaseActivity {


    @Override
    protected void toStart() {

        // The title is the only runtime setup, because the layout carries all the content.
        setTitle(getString(R.string.wishing_tree_rule));

    }


    public static void start(Context context) {
        Intent starter = new Intent(context, PlantingRulesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_planting_rules;
    }

}
