/*
 * Keeps the list of photos for a collage and builds the collage image off the main thread. The
 * list begins with one type 1 add-button placeholder created by getItems, so getItems must run
 * before addItems. addItems caps the real photos at maxCount, and generateCollage passes every
 * photo path after the placeholder to CollageUtils. The hosting Context must implement
 * CollageCallback, which hears about list changes and whether generation succeeded; resultPath and
 * isFinished then hold the outcome.
 */
package com.valtario.pipophotoeditor.collage;

import android.content.Context;

import com.valtario.pipophotoeditor.bean.PhotoItem;
import com.valtario.pipophotoeditor.utils.CollageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollageSaver {

    /**
     * Upper limit on real photos, not counting the placeholder.
     */
    int maxCount = 20;
    List<PhotoItem> items;
    private String resultPath;
    private boolean finished;
    CollageCallback callback;

    public CollageSaver(Context context) {
        // Throws ClassCastException when the context does not implement CollageCallback.
        callback = (CollageCallback) context;
    }

    private List<String> getItemPaths() {
        List<String> pathList = new ArrayList<>();
        int size = items.size();
        // skip the first item which is initialized as type = 1
        for (int i = 1; i < size; ++i) {
            pathList.add(items.get(i).getPath());
        }
        return pathList;
    }

    public void resetItems() {
        if (items != null) {
            items.clear();
            PhotoItem photoItem = new PhotoItem();
            photoItem.setType(1);
            items.add(photoItem);
        }
    }

    public void generateCollage(final int widthTimes, final int heightTimes, final int spacing) {
        resultPath = "";
        finished = false;
        // Current time in milliseconds, passed to createCollage as its path argument.
        final String path = String.valueOf(System.currentTimeMillis());

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                try {
                    // resultPath is written on the io thread before onCompleted, so it is set by
                    // the time the main-thread callback runs; no value is ever emitted, so onNext
                    // stays empty.
                    resultPath = CollageUtils.createCollage(path, getItemPaths(), widthTimes, heightTimes, spacing);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onCompleted() {
                        finished = true;
                        callback.onGenerated(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finished = false;
                        callback.onGenerated(false);

                    }
                });

    }

    public void addItems(List<String> paths) {
        // Worked example: with the placeholder plus 18 photos, length is 18 and available is 2, so
        // adding 5 paths keeps only the first 2 and drops the rest.
        int length = items.size() - 1;
        int available = maxCount - length;
        PhotoItem item;
        int n = paths.size();

        if (available < n) {
            for (int i = 0; i < available; i++) {
                item = new PhotoItem();
                item.setPath(paths.get(i));
                items.add(item);
            }
        } else {
            for (int i = 0; i < n; i++) {
                item = new PhotoItem();
                item.setPath(paths.get(i));
                items.add(item);
            }
        }
        callback.onItemsChanged();
    }

    public List<PhotoItem> getItems() {

        if (items == null) {
            items = new ArrayList<>();
            PhotoItem photoItem = new PhotoItem();
            photoItem.setType(1);
            items.add(photoItem);
        }

        return items;
    }

    public String getResultPath() {
        return resultPath;
    }

    public boolean isFinished() {
        return finished;
    }

}
