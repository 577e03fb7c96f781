package fr.jalrevan.pxinapp;

/* Stand-in for the in-app SDK's product: the wrapper only passes it on, so it has no members. */
public class PXInappProduct {
}
