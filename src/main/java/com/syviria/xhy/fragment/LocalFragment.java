/*
 * Shows books from LocalAdapter in a three-column grid, with this fragment registered as the
 * adapter's item click listener.
 */
package com.syviria.xhy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.xhy.adapter.LocalAdapter;

import java.util.List;

/**
 * 我的图书
 */
public class LocalFragment extends Fragment implements LocalAdapter.OnItemClickListener {

    protected View rootView;
    private Context context;

    private LocalAdapter localAdapter;
    private RecyclerView recyclerView;
    private List<Book> list;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context stored in onAttach and no parent, then wires the views in
        // initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_local, null);
        initView(rootView);
        return rootView;
    }

    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter gets the list field and this fragment as its listener, and the
        // GridLayoutManager below lays items out three per row.
        localAdapter = new LocalAdapter(getActivity(), list, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(localAdapter);
    }


    @Override
    public void onItemClick(View view, Book book) {

    }
}
