// Stands in for the CDN's underscore 1.13.6.
export const VERSION = '1.13.6';
