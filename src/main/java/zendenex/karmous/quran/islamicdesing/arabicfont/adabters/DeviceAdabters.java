/*
 * Shows a row of device thumbnails with names and reports a tapped ItemDevice through
 * IDeviceCallback.addDevice. The cell size is worked out once in the constructor from
 * Utils.getByWidthScreen with factor 0.1f. That size is then used both to make each cell square
 * and to cap the decoded image at 80 percent of the cell. The list is fixed at construction and
 * never replaced.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.adabters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;
import zendenex.karmous.quran.islamicdesing.arabicfont.utils.Utils;

import java.util.List;

public class DeviceAdabters extends RecyclerView.Adapter<DeviceAdabters.ViewHolder> {
    private final List<ItemDevice> mDevicesList;
    private final int mDimension;
    private final IDeviceCallback mIDeviceCallback;
    //constractur
    public DeviceAdabters(Context context, List<ItemDevice> devicesList, IDeviceCallback mIDeviceCallback) {
        this.mDevicesList = devicesList;
        this.mIDeviceCallback = mIDeviceCallback;
        // Computed once per adapter, so a later change in screen width does not resize cells until
        // a new adapter is built.
        mDimension = Utils.getByWidthScreen(Utils.getActivity(context),0.1f);

    }


    @NonNull
    @SuppressLint("ResourceType")
    @Override
    public DeviceAdabters.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_device, parent, false);

        // Cells are forced square at mDimension, whatever size the layout declares.
        view.getLayoutParams().width = mDimension;
        view.getLayoutParams().height = mDimension;

        return new DeviceAdabters.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdabters.ViewHolder holder,int index) {
        // The int image is handed to Glide's load as a drawable resource id. DiskCacheStrategy.ALL
        // keeps both the source and the transformed bitmap on disk.
        Glide.with(holder.itemView)
                .asBitmap()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(mDevicesList.get(index).getImage())
                .override((int)(0.8f*mDimension),(int)(0.8f*mDimension))
                .placeholder(R.drawable.place_holder)
                .into(holder.deviceImage);
        holder.deviceName.setText(mDevicesList.get(index).getName());

    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows.
        if(mDevicesList != null){
            return mDevicesList.size();
        }
        return 0;
    }

    /**
     * Immutable pair of a drawable resource id, loaded by Glide, and the name shown under it.
     */
    public static class ItemDevice{
        private final int image;
        private final String name;

        public ItemDevice(int image, String name) {
            this.image = image;
            this.name = name;
        }

        public int getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    public interface IDeviceCallback {
        void addDevice(ItemDevice itemDevice);

    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView deviceImage;
        public TextView deviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceImage = itemView.findViewById(R.id.device_thumbnail);
            deviceName = itemView.findViewById(R.id.device_name);
            // The whole row is clickable. The item sent is the one at the current adapter
            // position, so the right item is reported even after rows have moved.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIDeviceCallback != null) {
                        mIDeviceCallback.addDevice(mDevicesList.get(getAdapterPosition()));
                    }
                }
            });
        }

    }
}
