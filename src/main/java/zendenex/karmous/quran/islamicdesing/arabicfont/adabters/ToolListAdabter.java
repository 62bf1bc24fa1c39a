/*
 * Shows a list of studio tools, each with a name, icon and MenuStudio value, and sends the tapped
 * tool's MenuStudio to IToolListener. The QURAN entry is styled apart from the rest. update()
 * swaps the list, and isSelect records that some tool has been tapped.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.constants.MenuStudio;
import zendenex.karmous.quran.islamicdesing.arabicfont.model.ItemList;

import java.util.List;

public class ToolListAdabter extends RecyclerView.Adapter<ToolListAdabter.ViewHolder> {

  private List<ItemList> itemLists;
  private final IToolListener listener;
  /**
   * Becomes true on the first valid tap and stays true, since nothing here resets it.
   */
  private boolean isSelect;

  public ToolListAdabter(List<ItemList> itemLists, IToolListener listener) {
    this.itemLists = itemLists;
    this.listener = listener;
  }

  @NonNull @Override public ToolListAdabter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_item_tool_list, parent, false);

    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(@NonNull ToolListAdabter.ViewHolder holder, int position) {
    // The QURAN entry shows its extra view and has no background; every other entry gets the
    // btn_menu background and hides that view.
    if (itemLists.get(position).getMenuStudio() == MenuStudio.QURAN) {
      holder.view.setVisibility(View.VISIBLE);
      holder.itemView.setBackground(null);
    } else {
      holder.itemView.setBackgroundResource(R.drawable.btn_menu);
      holder.view.setVisibility(View.GONE);
    }
    holder.textView.setText(itemLists.get(position).getName());
    holder.imageView.setImageResource(itemLists.get(position).getIcone());
  }

  @Override public int getItemCount() {
    if (itemLists != null) {
      return itemLists.size();
    }
    return 0;
  }

  /**
   * Does nothing while the current list is null. Otherwise it empties the old list object, which
   * the caller may still hold, before swapping in the new one.
   */
  public void update(List<ItemList> listItem) {
    if (itemLists != null) {
      itemLists.clear();
      itemLists = listItem;
      notifyDataSetChanged();
    }
  }

  public boolean isSelect() {
    return isSelect;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView textView;
    public View view;

    public ViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.image);
      textView = itemView.findViewById(R.id.text);
      view = itemView.findViewById(R.id.view);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // NO_POSITION appears when the row is being removed or rebound, and reading itemLists
          // with it would fail.
          if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            isSelect = true;
            listener.onClick(itemLists.get(getAdapterPosition()).getMenuStudio());
          }
        }
      });
    }
  }

  /**
   * onBack and onCancel are for the host screen; this adapter only calls onClick.
   */
  public interface IToolListener {
    void onClick(MenuStudio menuStudio);

    void onBack();

    void onCancel();
  }
}
