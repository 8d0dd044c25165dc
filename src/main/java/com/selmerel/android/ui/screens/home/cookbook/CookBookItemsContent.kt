package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import kotlin.jvm.internal.Ref

/**
 * Renders one CookBook list entry for the given index.
 */
class CookBookItemsContent(
    private val myRecipeSearchDeals: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val cookbookData: Ref.ObjectRef<LazyPagingItems<DealItem>>,
    private val onClickContent: (
        postHtmlContent: String,
        postNumberOfComment: String,
        postXmlLink: String,
        dealPrice: String,
        dealCategory: String,
        dealType: String,
        dealRestaurant: String,
        dealMiles: String,
        postFlagName: String,
        postFlagColor: String,
        postImage: String,
    ) -> Unit,
    private val onClickComment: (
        postNumberOfComment: String,
        postXmlLink: String,
        postImage: String
    ) -> Unit,
    private val viewModel: CookBookViewModel,
    private val countForLess : Ref.IntRef,
    private val state: MutableState<MyCookBookUiStates>
): Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Both lists are assigned late by the screen; reading one before that fails like a lateinit access.
    private val searchDeals: LazyPagingItems<DealItem>
        get() = myRecipeSearchDeals.element
            ?: throw UninitializedPropertyAccessException("lateinit property myRecipeSearchDeals has not been initialized")

    /**
     * Same rule as above for cookbookData. It supplies the banner fields and the comment click.
     */
    private val cookbookItems: LazyPagingItems<DealItem>
        get() = cookbookData.element
            ?: throw UninitializedPropertyAccessException("lateinit property cookbookData has not been initialized")

    /**
     * Called once per row. Both lists are read at the same index, so cookbookData must hold at
     * least as many items as myRecipeSearchDeals shows.
     */
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Each read goes through LazyPagingItems.get, which also reports the access to Paging and
        // can start loading further pages. A missing item or field becomes the text "null", not an
        // empty string.
        val postId = searchDeals[index]?.id.toString()
        val postTitle = searchDeals[index]?.postTitle.toString()
        val postImage = searchDeals[index]?.thumbnailImage.toString()
        val postFlagUrl = searchDeals[index]?.postFlagURL.toString()
        val postHtmlContent = searchDeals[index]?.postContent.toString()
        val postNumberOfComment = searchDeals[index]?.commentCount.toString()
        val postXmlLink = searchDeals[index]?.link.toString()

        // The flag name slot receives postFlagURL, while the banner name and colour come from
        // cookbookData at the same index. New handler objects are built on every recomposition of
        // the row.
        ItemMyCookBook(
            postId = postId,
            postTitle = postTitle,
            postImage = postImage,
            postFlagName = postFlagUrl,
            postHtmlContent = postHtmlContent,
            postNumberOfComment = postNumberOfComment,
            postXmlLink = postXmlLink,
            onClickContent = ContentClickHandler(onClickContent, myRecipeSearchDeals, index),
            onClickComment = CommentClickHandler(onClickComment, cookbookData, index),
            onDismissList = RecipeRemovedHandler(viewModel, countForLess, state),
            postFlagNameBanner = cookbookItems[index]?.postFlagName,
            postFlagColorBanner = cookbookItems[index]?.postFlagColor,
        )
    }
}
