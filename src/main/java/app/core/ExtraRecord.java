package app.core;

/**
 * The filter record of an auto filter.
 */
interface ExtraRecord extends PacketData {
}
