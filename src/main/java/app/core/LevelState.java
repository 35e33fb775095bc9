/*
 * Fixed set of level states; declaration order fixes each one's ordinal.
 */
package app.core;

public enum LevelState
{
    PAUSE, RUNNING, LOADING, LEVEL_CLEARED, NO_DEATH,
    LEVEL_CLEARED_ANIMATION, SURVIVAL_END, NO_ACTION
}
