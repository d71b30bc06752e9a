package sk.jalvazo.gamez.fitmoustache;

/**
 * States of one round.
 */
public enum GameState { RUNNING, PAUSED, GAME_OVER }
