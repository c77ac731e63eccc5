// Stands in for the CDN's underscore 1.13.6.
