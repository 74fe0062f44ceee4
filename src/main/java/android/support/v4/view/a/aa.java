package android.support.v4.view.a;

/**
 * Used on API 15. The record operations this package uses are those of API 14.
 */
class aa extends z {
}
