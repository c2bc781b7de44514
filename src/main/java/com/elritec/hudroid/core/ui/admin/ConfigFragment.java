package com.elritec.hudroid.core.ui.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.AppInfo;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.logging.Hudlog;

import com.google.common.base.Strings;

import com.google.common.collect.Sets;
import com.google.common.collect.ImmutableList;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class ConfigFragment extends BaseMonolithFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Added to the list each time the view is created, so entries removed by long press come back
     * then.
     */
    private static final List<String> DEFAULT_SERVERS = ImmutableList.of("https://www.product.example/",
            "https://master.staging-one.example/");

    private static final List<String> NONPROD_URL_MATCHERS;

    static {
        // These are plain substrings. Any URL containing one of them counts as non-production.
        NONPROD_URL_MATCHERS = ImmutableList.of(
            "staging-one.example",
            "staging-two.example",
            "internal-dev.example"
        );
    }

    @BindView(R.id.fragment_admin_config_list_view)
    protected ListView mListView;

    @BindView(R.id.fragment_admin_config_entry)
    protected EditText mEditText;

    @BindView(R.id.fragment_admin_config_fcm_status)
    protected TextView mTextViewFcmStatus;

    @BindView(R.id.fragment_admin_config_sns_status)
    protected TextView mTextViewSnsStatus;

    @BindView(R.id.fragment_admin_config_current)
    protected TextView mTextViewCurrentConfig;

    @BindView(R.id.fragment_admin_config_build_string)
    protected TextView mTextViewBuildString;

    private ConfigAdapter mAdapter;

    /**
     * The check is case-sensitive. onSetClicked lowercases the new URL before checking it.
     */
    private boolean isNonProdUrl(String url) {
        for (String matcher: NONPROD_URL_MATCHERS) {
            if (url.contains(matcher)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_admin_config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = mAdapter.getItem(position);
        mEditText.setText(item);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                   long id) {
        // Removal affects only the list adapter, not the stored base URL. Returning true consumes
        // the long press.
        new AlertDialog.Builder(activityContext)
                .setTitle(R.string.admin_delete_entry_title)
                .setMessage(R.string.admin_delete_entry_prompt)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    mAdapter.remove(mAdapter.getItem(position));
                    mAdapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.no, null)
                .show();
        return true;
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.fragment_admin_config_button)
    public void onSetClicked() {
        String oldBase = ConfigurationUtility.getUrlBase();
        String newBase = mEditText.getText().toString();

        // The lowercase copy is only for the pattern check. The value that is kept gets lowercased
        // further down.
        if (!Strings.isNullOrEmpty(newBase) && URLUtil.isValidUrl(newBase) &&
                Patterns.WEB_URL.matcher(newBase.toLowerCase(Locale.US)).matches()) {

            // Add trailing slashes if not currently present
            if (!"/".equals(newBase.substring(newBase.length() - 1))) {
                newBase = newBase + "/";
            }

            newBase = newBase.toLowerCase(Locale.US);

            newBase = newBase.replace("http:", "https:");

            ConfigurationUtility.setBaseUrl(newBase);
            Hudlog.d("Changing base URL. Old: " + oldBase);
            Hudlog.d("Changing base URL. New: " + newBase);

            // Tell the restart whether the old and new URLs are in the same environment
            boolean oldIsNonProd = isNonProdUrl(oldBase);
            boolean newIsNonProd = isNonProdUrl(newBase);

            IntentUtility.restartApp(activityContext, oldIsNonProd == newIsNonProd);
        } else {
            Util.toast(R.string.admin_enter_valid_url);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set current config text label
        mTextViewCurrentConfig.setText(ConfigurationUtility.getUrlBase());
        mTextViewBuildString.setText(Injections.get(AppInfo.class).getBuildString());
        mTextViewSnsStatus.setText(PreferenceHelper.getSNSEndpointArn());
        // The token arrives asynchronously, and the view may already be unbound by then, which
        // nulls this field.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            if (mTextViewFcmStatus != null) {
                mTextViewFcmStatus.setText(token);
            }
        });

        mAdapter = new ConfigAdapter(activityContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // LinkedHashSet keeps the listed order and drops duplicates.
        LinkedHashSet<String> urls = Sets.newLinkedHashSet(DEFAULT_SERVERS);
        mAdapter.addAll(urls);
        mEditText.setText(ConfigurationUtility.getUrlBase());
    }

    public static class ConfigAdapter extends ArrayAdapter<String> {
        public ConfigAdapter(Context context) {
            // Resource 0 because getView inflates list_item_config_row itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.list_item_config_row, parent, false);
            }

            TextView text = convertView.findViewById(R.id.url);
            String item = getItem(position);
            text.setText(item);

            return convertView;
        }
    }

}
