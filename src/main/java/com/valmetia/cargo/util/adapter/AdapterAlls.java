/*
 * A RecyclerView adapter where each row carries its own layout in a ManyBean; rows are inflated
 * from that layout, filled through GetObjectName.fillViews, then passed with the layout to the
 * listener. Items can only be appended, singly or as a list.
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

public class AdapterAlls extends RecyclerView.Adapter<AdapterAlls.ViewHolder> {
  private Context context;
  private List<ManyBean> object;
  private onItemViewListenter listenterView;

  public AdapterAlls(Context context,List<ManyBean> object){
    this.context=context;
    this.object=object;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // i is the row position here, because getItemViewType returns the position.
    View view = LayoutInflater.from(context).inflate(object.get(i).getLayout(),viewGroup,false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolderd, int i) {
    View view = viewHolderd.itemView;
    ViewGroup  vg= view.findViewById(view.getId());
    GetObjectName.fillViews(vg,object.get(i).getBean(),context);
    // The listener is called without a null check, so setOnItemViewListener must run before any
    // row is bound.
    listenterView.onItemView(i,object.get(i).getBean(),view,object.get(i).getLayout());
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

  public void add(List<ManyBean> addMessageList) {
    int position = object.size();
    // E.g. 5 existing rows plus 3 new ones notifies positions 5 to 7.
    object.addAll(position, addMessageList);
    notifyItemRangeInserted(position, addMessageList.size()); //这儿用的是插入动画
  }

  public void addItem(ManyBean mb){
    int position = object.size();
    object.add(mb);
    notifyItemInserted(position);
  }

  public void setOnItemViewListener(onItemViewListenter listenterView){
    this.listenterView = listenterView;
  }

  public interface  onItemViewListenter{
    void onItemView(int index, Object o ,View v,int layout);
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }
}
