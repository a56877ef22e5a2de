/*
 * Base fragment. onCreateView inflates the subclass's layout into mRootView without attaching it,
 * then calls initView, so views can already be looked up there through findViewById. Helpers give
 * a toast that is skipped once the fragment is detached, a prompt that toasts and focuses a view,
 * and a copy of a picked content URI into the cache folder.
 */
package com.belvavia.idb.common.app;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the app's fragments: inflates getLayoutResId() into mRootView and then calls initView().
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        return mRootView;
    }

    public View findViewById(int id) {
        // mRootView is null until onCreateView has run.
        return mRootView.findViewById(id);
    }

    /** Shows nothing once the fragment is no longer added, as an answer may come after it closes. */
    public void t(String msg) {
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies a picked picture into the cache folder under the name, for uploading.
     */
    protected File copyPicked(Uri uri, String name) throws IOException {
        // A file of the same name is overwritten. getActivity() must be non-null here, so call
        // this only while the fragment is attached.
        File file = new File(getActivity().getCacheDir(), name);
        // Both streams close on every path, even when reading or writing throws.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies up to 8 KB at a time. read returns -1 at the end, and n can be smaller than
            // the buffer on the last block.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /**
     * Prompts on a field: shows the message and moves the focus to the field.
     */
    public void p(String msg, View view) {
        // Unlike BaseActivity.p, the message goes to a toast rather than to an error on the view.
        t(msg);
        view.requestFocus();
    }
}
