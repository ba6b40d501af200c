/*
 * Shows whether a user is linked, using the extras linkPaotuiId and linkPaotuiName read once in
 * onCreate. A non-blank id shows the linked layout, anything else shows the unlinked one, and the
 * submit button opens LinkUserAppActivity.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

public class RelationUserActivity extends BaseActivity {
    private TextView userNameText;
    private LinearLayout noRelationLayout, haveRelationLayout;

    private Button submitButton;

    private String linkUserId = "";
    private String linkUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_user);

        Intent intent = getIntent();
        linkUserId = intent.getStringExtra("linkPaotuiId");
        linkUserName = intent.getStringExtra("linkPaotuiName");

        userNameText = findViewById(R.id.tv_user_name);
        userNameText.setText(linkUserName);

        noRelationLayout = findViewById(R.id.layout_no_relation);
        haveRelationLayout = findViewById(R.id.layout_have_relation);
        // Exactly one of the two layouts is visible at a time, chosen by whether the id is blank.
        if (CommonUtil.isNotBlank(linkUserId)) {
            haveRelationLayout.setVisibility(View.VISIBLE);
            noRelationLayout.setVisibility(View.GONE);
        } else {
            haveRelationLayout.setVisibility(View.GONE);
            noRelationLayout.setVisibility(View.VISIBLE);
        }

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link screen is started without a result, and the layout choice is made only
                // in onCreate, so returning here does not re-evaluate it.
                startActivity(new Intent(RelationUserActivity.this, LinkUserAppActivity.class));
            }
        });
    }
}
