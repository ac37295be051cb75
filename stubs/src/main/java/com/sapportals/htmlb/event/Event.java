// Stands in for the portal host's page event, handed to a button's handler.
package com.sapportals.htmlb.event;

public class Event {
}
