/*
 * Looks up the shop search field and its layout once from the given root view, and exposes only
 * the edit text so the fragment can watch what is typed.
 */
package shop.chooser;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

class SearchViewHolder extends RecyclerView.ViewHolder
{
	SearchViewHolder(@NonNull View itemView)
	{
		super(itemView);
		inputLayout = itemView.findViewById(R.id.text_search_shop_layout);
		input = itemView.findViewById(R.id.text_search_shop);
	}

	private TextInputLayout inputLayout;
	private TextInputEditText input;

	public TextInputEditText getInput()
	{
		return input;
	}
}
