package ui

/**
 * The UI action type: what screens pass to their onAction/onClick/onEvent callbacks.
 * A marker only; every class in package actions implements it and consumers tell them apart with `is`.
 */
interface ColumnScope
