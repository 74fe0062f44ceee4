package android.support.v4.view.a;

/**
 * Used on API 16 and newer. The record operations this package uses are those of API 14.
 */
class ac extends aa {
}
