package app.core;

/**
 * The filter-mode record of an auto filter.
 */
interface ConfigRecord extends PacketData {
}
