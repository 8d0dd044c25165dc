/*
 * Wraps Material's outlined and filled text fields with the app's text style and colours. Both are
 * controlled, so the caller owns value and must write each change from onValueChange back into it,
 * or typed text will not appear. Each field attaches a FocusRequester: the caller's if one is
 * passed, otherwise one remembered at this call site that only the field itself can reach.
 * maxLines follows singleLine by default, giving 1 for true and Int.MAX_VALUE for false.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

/**
 * The app's outlined input field, full width unless a modifier says otherwise. The field joins
 * focusRequester, so a screen can move focus to it or clear it.
 */
@Composable
fun SelmeRelTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    shape: Shape = RoundedCornerShape(8.dp),
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // focusRequester is chained after the caller's modifier. A caller that passes its own modifier
    // also drops the fillMaxWidth default and must set the width itself. Text is 14sp regular Open
    // Sans in primaryVariant on a white fill. The border changes from secondaryVariant to primary
    // while the field is focused.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        textStyle = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.opensans_regular))),
        placeholder = placeholder,
        label = label,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = shape,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.primaryVariant,
            backgroundColor = Color.White,
            focusedBorderColor = MaterialTheme.colors.primary,
            unfocusedBorderColor = MaterialTheme.colors.secondaryVariant,
            cursorColor = MaterialTheme.colors.primary
        )
    )
}

/**
 * The comment box under a post: a borderless field on a light grey bar, with the send button as
 * its trailing icon.
 */
@Composable
fun SelmeRelReplyTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // The underline is hidden in both focus states by a transparent indicator, so only the rounded
    // light grey bar shows. Text here is 12sp. singleLine defaults to false so a long reply can
    // grow over several lines, and no maxLines is passed.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        textStyle = TextStyle(fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opensans_regular))),
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        singleLine = singleLine,
        shape = RoundedCornerShape(20.dp),
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.primaryVariant,
            backgroundColor = Color(0xFFF1F1F1),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            cursorColor = MaterialTheme.colors.primary
        )
    )
}
