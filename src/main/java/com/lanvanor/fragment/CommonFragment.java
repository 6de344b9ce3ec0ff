package com.lanvanor.fragment;

import android.support.v4.app.Fragment;

/**
 * 主界面标签页的基类; 各标签页在onCreateView里自己加载布局和提示控件
 */
public class CommonFragment extends Fragment {
}
