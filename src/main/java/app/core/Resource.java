package app.core;

import java.io.File;
import java.net.URL;

/**
 * Interface representing a resource.
 */
public interface Resource {
	/**
	 * Get the resource priority.
	 * 
	 * @return the resource priority.
	 */
	int getPriority();

	/**
	 * Get the resource length.
	 * 
	 * @return the resource length.
	 */
	int getLength();

	/**
	 * Get the resource flags.
	 * 
	 * @return the resource flags.
	 */
	int getFlags();

	/**
	 * Get the resource size.
	 * 
	 * @return the resource size.
	 */
	int getSize();

	/**
	 * Get the record of this resource.
	 * 
	 * @return the record of this resource.
	 */
	Record getRecord();

	/**
	 * Getter indicating if the resource is hidden.
	 * 
	 * @return {@code true} if the resource is hidden, {@code false} otherwise.
	 */
	boolean isHidden();

	/**
	 * Getter indicating if the resource is readable.
	 * 
	 * @return {@code true} if the resource is readable, {@code false} otherwise.
	 */
	boolean isReadable();

	/**
	 * Getter indicating if the resource is writable.
	 * 
	 * @return {@code true} if the resource is writable, {@code false} otherwise.
	 */
	boolean isWritable();

	/**
	 * Get the underlying file for this resource.
	 * 
	 * @return the underlying file of this resource.
	 */
	File getFile();

	/**
	 * Get the underlying URL for this resource.
	 * 
	 * @return the underlying URL of this resource.
	 */
	URL getUrl();
}
