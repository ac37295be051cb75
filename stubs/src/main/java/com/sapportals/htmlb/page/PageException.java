// Stands in for the portal host's page API.
package com.sapportals.htmlb.page;

public class PageException extends Exception {
}
