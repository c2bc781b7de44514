package com.elritec.hudroid.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import rx.functions.Func1;

/**
 * An ArrayAdapter whose rows show the text a selector picks from each item, instead of the item's
 * toString(). The row layout (settable after construction) is a TextView; the drop-down layout is
 * the one given to setDropDownViewResource.
 */
public class ArrayAdapterWithDisplayStringSelector<T> extends ArrayAdapter<T> {
    private final Func1<T, String> mDisplayStringSelector;
    private int mResource;
    private int mDropDownResource;

    public ArrayAdapterWithDisplayStringSelector(Context context, int resource, Func1<T, String> displayStringSelector) {
        super(context, resource);
        mResource = resource;
        mDropDownResource = resource;
        mDisplayStringSelector = displayStringSelector;
    }

    /** Changes the layout of the rows shown from now on. */
    public void setResource(int resource) {
        mResource = resource;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        mDropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, mResource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, mDropDownResource);
    }

    private View bind(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null || !Integer.valueOf(resource).equals(view.getTag())) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            view.setTag(resource);
        }
        T item = getItem(position);
        ((TextView) view).setText(item == null ? "" : mDisplayStringSelector.call(item));
        return view;
    }
}
