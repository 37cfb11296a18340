package com.siemens.simobility.metadata;

/**
 * A message from the service provider in MetaData.messages; no member is read yet.
 */
public class Message {
}
