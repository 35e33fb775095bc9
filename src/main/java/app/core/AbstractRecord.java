/*
 * Holds a name, a label and content, taken at construction from a BaseRecord's getters; nothing in
 * this class changes them afterwards.
 */
package app.core;

/**
 * A record with a name, a label and content.
 */
public class AbstractRecord {

	private String name;
	private String label;
	private RecordContent content;

	/**
	 * The no-argument form leaves all three fields null.
	 */
	public AbstractRecord() {
	}

	protected AbstractRecord(BaseRecord source) {
		name = source.getName();
		label = source.getLabel();
		content = source.getContent();
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public RecordContent getContent() {
		return content;
	}
}
