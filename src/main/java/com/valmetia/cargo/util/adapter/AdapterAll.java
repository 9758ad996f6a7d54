/*
 * A RecyclerView adapter that inflates one layout for every row, fills each row from its list item
 * through GetObjectName.fillViews, then lets an optional listener adjust the row. The add, update
 * and remove helpers change the backing list in place and send matching change notifications, so
 * the list and the view stay in step.
 */
package com.valmetia.cargo.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetia.cargo.util.bean.GetObjectName;

import java.util.List;

/**
 * Every item uses the same layout; binding is handed to GetObjectName.fillViews.
 */
public class AdapterAll extends RecyclerView.Adapter<AdapterAll.ViewHolder> {
  private Context context;
  /**
   * The backing list is the caller's own reference, so edits made outside this adapter also need a
   * notify call.
   */
  private List object;
  private int layout;
  private onItemViewListenter listenterView;

  public AdapterAll(Context context,List object,int layout){
    this.context=context;
    this.object=object;
    this.layout=layout;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(layout,viewGroup,false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolderd, int i) {
    View view = viewHolderd.itemView;
    // Looks the view up by the root's own id, so the root itself is what gets filled.
    ViewGroup  vg= view.findViewById(view.getId());
    GetObjectName.fillViews(vg,object.get(i),context);
    if (listenterView!=null){
      listenterView.onItemView(i,object.get(i),view);
    }
  }

  public void updateItem(int index, Object bean){
    // The bean replaces the row's item; passing it as payload still rebinds the whole row.
    object.set(index,bean);
    notifyItemChanged(index,bean);
  }

  public  void delItemV(int index){
    object.remove(index);
    notifyItemRemoved(index);
    // Also rebinds every row, so each row's listener receives its updated index.
    notifyDataSetChanged();
  }

  public void addItemV(Object  bean){
    // The old size is the new item's position, e.g. with 4 items the new one lands at index 4.
    int index=object.size();
    object.add(bean);
    notifyItemInserted(index);
  }

  public void removeItemV(int index){
    object.remove(index);
    notifyItemRemoved(index);
  }

  @Override
  public int getItemCount() {
    if(object==null){
      return 0;
    }
    return object.size();
  }

  public class ViewHolder extends  RecyclerView.ViewHolder{
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  public void setOnItemViewListener(onItemViewListenter listenterView){
    this.listenterView = listenterView;
  }

  public interface  onItemViewListenter{
    void onItemView(int index, Object o ,View v);
  }
}
