/*
 * Turns a three-argument content click into the screen's eleven-argument callback. The click's own
 * three values go first, followed by eight fields of the paged item at the fixed index: id,
 * shipping info, thumbnail, title, flag URL, author, date and link.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem

class RecipeSearchContentClick(
    private val onClickContent: (String,String,String,String,String,
                                String,String,String,String,String,
                                String) -> Unit,
    private var myRecipeSearchDeals: LazyPagingItems<DealItem>,
    private val index: Int
) : (String, String, String) -> Unit {
    override operator fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
    ) {
        // The item is read when the click happens, so it reflects the list's current contents. A
        // missing item makes every added field the text "null".
        onClickContent(
            postContent,
            numberOfComments,
            xmlComments,
            myRecipeSearchDeals[index]?.id.toString(),
            myRecipeSearchDeals[index]?.shippingInfo.toString(),
            myRecipeSearchDeals[index]?.thumbnailImage.toString(),
            myRecipeSearchDeals[index]?.postTitle.toString(),
            myRecipeSearchDeals[index]?.postFlagURL.toString(),
            myRecipeSearchDeals[index]?.post_author.toString(),
            myRecipeSearchDeals[index]?.postDate.toString(),
            myRecipeSearchDeals[index]?.link.toString(),
        )
    }
}
