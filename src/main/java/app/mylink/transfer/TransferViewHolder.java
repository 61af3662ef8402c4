/*
 * Holds public references to the row widgets that TransferAdapter writes into when binding; the
 * button's tag carries the bound TransferFile.
 */
package app.mylink.transfer;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TransferViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;
    public TextView deviceText;
    public TextView sizeText;
    public TextView statusText;
    public ProgressBar progressBar;
    public Button actionButton;

    protected TransferViewHolder() {
        super(null);
    }
}
