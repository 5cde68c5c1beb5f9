/*
 * Lists every saved favorite from the database and lets a tap open the word's detail screen, while
 * a long press deletes the entry after a confirmation dialog. Reads and deletes run inside Rx
 * pipelines that use SchedulerUtils.applySchedulers and are bound until ActivityEvent.DESTROY, so
 * no result is delivered after the activity is destroyed. The favorites list is shared by the
 * adapter and both pipelines. It is changed only in their subscribers, which then notify the
 * adapter. setupViews must run before loadFavorites because the load subscriber uses the adapter.
 */
package com.ixlavan.kangxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle3.android.ActivityEvent;

import com.ixlavan.kangxi.R;
import com.ixlavan.kangxi.databinding.ActivityKangxiFavoriteListBinding;
import com.ixlavan.kangxi.room.Favorite;
import com.ixlavan.kangxi.room.KangxiDatabaseHolder;
import com.ixlavan.kangxi.utils.SchedulerUtils;
import com.ixlavan.kangxi.view.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class KangxiFavoriteListActivity extends BaseActivity {

    private ActivityKangxiFavoriteListBinding binding;
    /**
     * Backing list for WordAdapter; positions in the RecyclerView index straight into it.
     */
    private ArrayList<Favorite> favorites = new ArrayList<>();
    private WordAdapter adapter;

    private void loadFavorites() {
        // Observable.just(0) only triggers the pipeline; the value is ignored and the map step
        // runs the DAO query.
        Observable.just(0).map(new Function<Integer, List<Favorite>>() {
            @Override
            public List<Favorite> apply(Integer status) throws Exception {
                return KangxiDatabaseHolder.getInstance(KangxiFavoriteListActivity.this).getFavoriteDao().getAllFavorites();
            }
        }).compose(SchedulerUtils.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<Favorite>>() {
            @Override
            public void accept(List<Favorite> favoriteList) throws Exception {
                // The list is cleared and refilled in place so the adapter, which reads this same
                // list, sees the new contents.
                favorites.clear();
                favorites.addAll(favoriteList);
                adapter.notifyDataSetChanged();
                if (favorites.isEmpty()) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void setupViews() {
        binding.buttonBack.setOnClickListener(view -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKangxiFavoriteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The adapter has to exist before loadFavorites, whose subscriber notifies it.
        setupViews();
        loadFavorites();
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView wordText;
        public TextView pinyinText;
        public TextView strokeText;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.word_text);
            pinyinText = itemView.findViewById(R.id.pinyin_text);
            strokeText = itemView.findViewById(R.id.bihua_text);
        }
    }

    private class WordAdapter extends RecyclerView.Adapter<WordViewHolder> {

        @Override
        public void onBindViewHolder(WordViewHolder holder, int position) {
            Favorite favorite = favorites.get(position);
            holder.wordText.setText(favorite.getZi());
            if (!TextUtils.isEmpty(favorite.getPinyin())) {
                // Stored pinyin uses '#' between readings; "zhōng#zhòng#" becomes "zhōng zhòng",
                // and trim drops the space left by a trailing separator.
                String formatPinyin = favorite.getPinyin().replace("#", " ").trim();
                holder.pinyinText.setText(formatPinyin);
            } else {
                holder.pinyinText.setText("");
            }
            // A stroke count of 5 is shown as "5画".
            holder.strokeText.setText(favorite.getStrokeCount() + "画");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(KangxiFavoriteListActivity.this, WordDetailActivity.class);
                    // The position is read when the click happens, not captured at bind time, so
                    // the right entry opens after earlier items have been removed.
                    intent.putExtra(WordDetailActivity.EXTRA_WORD, favorites.get(holder.getAdapterPosition()).getZi());
                    startActivity(intent);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The database id, not the list position, is passed on, and removeItem later
                    // finds the entry by that id.
                    confirmRemove(favorites.get(holder.getAdapterPosition()).getId());
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_article_fav, parent, false);
            return new WordViewHolder(itemView);
        }
    }

    /**
     * The positive button dismisses the dialog and then starts the delete; the negative button
     * only dismisses it.
     */
    private void confirmRemove(int id) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.poem_note_remove_confirm);
        dialog.setPositiveText(R.string.ok);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteFavorite(id);
            }
        });
        dialog.setOnNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void removeItem(int id) {
        // Only the first entry with a matching id is removed, and the whole list is refreshed. An
        // id that is not found changes nothing.
        for (int i = 0; i < favorites.size(); i++) {
            if (id == favorites.get(i).getId()) {
                favorites.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        if (favorites.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void deleteFavorite(int id) {
        // The map step deletes the row and passes the id on, so the subscriber removes exactly
        // that entry. The list changes only after the DAO call returns, and a failed delete leaves
        // it as it was.
        Observable.just(id).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer favoriteId) throws Exception {
                KangxiDatabaseHolder.getInstance(KangxiFavoriteListActivity.this).getFavoriteDao().deleteById(favoriteId);
                return favoriteId;
            }
        }).compose(SchedulerUtils.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer favoriteId) throws Exception {
                removeItem(favoriteId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
