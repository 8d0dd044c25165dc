/*
 * Lists recipe titles as plain strings with no image ids. The twenty entries are the same ten
 * titles twice, in the same order, and the top-level var can be reassigned at runtime.
 */
package com.selmerel.android.models

var recipeList: List<String> = listOf(
    "Desserts",
    "Air Fryer",
    "Appetizers",
    "Breakfast",
    "Casseroles",
    "Cheaper Dinners",
    "Crock-Pot",
    "Dinner Ideas",
    "Drinks",
    "Easy Chicken Screen.Recipes",
    "Desserts",
    "Air Fryer",
    "Appetizers",
    "Breakfast",
    "Casseroles",
    "Cheaper Dinners",
    "Crock-Pot",
    "Dinner Ideas",
    "Drinks",
    "Easy Chicken Screen.Recipes"
)
