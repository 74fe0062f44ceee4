package android.support.v4.view.a;

/**
 * Version-specific operations on an accessibility record object.
 */
interface ab {
	/** Sets whether the record's source is scrollable. */
	void a(Object obj, boolean bool);

	/** Obtains a new record, or null where records are not supported. */
	Object a();

	/** Returns the record's source node. */
	e a(Object obj);

	/** Sets the number of items of the record's source. */
	void b(Object obj, int position);

	/** Sets the index of the first visible item. */
	void a(Object obj, int position);

	/** Sets the index of the last visible item. */
	void c(Object obj, int position);
}
