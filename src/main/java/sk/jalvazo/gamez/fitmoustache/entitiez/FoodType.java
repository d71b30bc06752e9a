package sk.jalvazo.gamez.fitmoustache.entitiez;

/**
 * Enumeration of different types of food.
 */
public enum FoodType { APPLE, BANANA, BROCCOLI, DOUGHNUT, FRIES, ICE_CREAM }
